/*
 * Wraps one point value three levels deep: UserPointBean holds a PointEntity, that holds an
 * InnerPoint, and InnerPoint keeps the value as the String POINT. Any level can be null, so
 * reading the value means checking each one.
 */
package com.selvavo.business.trade.beans;

public class UserPointBean {

    private PointEntity point;

    public PointEntity getPoint() {
        return point;
    }

    public void setPoint(PointEntity point) {
        this.point = point;
    }

    public static class PointEntity {

        private InnerPoint point;

        public InnerPoint getPoint() {
            return point;
        }

        public void setPoint(InnerPoint point) {
            this.point = point;
        }

        public static class InnerPoint {
            private String POINT;

            public String getPOINT() {
                return POINT;
            }

            public void setPOINT(String POINT) {
                this.POINT = POINT;
            }
        }
    }
}
