/*
 * Opens the shake screen through a home page link after a real sign-in, then feeds accelerometer
 * readings to it. The popup each draw shows is read back. A fresh server day is used, so the draw
 * sequence and the daily limit are the same in every test. openShake must run first, because it
 * fills the sensors field that shake() uses.
 */
package com.selvavo.discover;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.discover.activity.ShakeActivity;
import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    /**
     * Set by openShake. shake() sends its events through this same manager.
     */
    private SensorManager sensors;

    /** The shake screen from a home page link, after signing in (a fresh server: no draws yet today). */
    private ShakeActivity openShake() throws Exception {
        // Resets the server so that the day's draw count starts from zero for each test.
        AppRun.server().reset();
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Adds the accelerometer before launch, so the shake screen finds one when it looks for
        // the sensor.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        FragmentActivity main = Discover.launch();
        Discover.homeLink(main, "http://m.store.example/yaoyiyao.html");
        // Signing in answers main's pending login request. Only after that is the shake screen
        // expected to be started.
        Discover.signIn(main);
        ShakeActivity shake = AppRun.open(main, ShakeActivity.class);
        // Gives the shake screen 200 ms of the app's timing to get ready before any reading is
        // sent.
        AppRun.later(200);
        return shake;
    }

    /** Shakes the device and returns the texts of the popup that the draw shows. */
    private List<String> shake() throws Exception {
        // Popups are compared by identity. If no new popup appears, the draw showed none, and an
        // empty list is returned.
        PopupWindow before = Discover.popup();
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A single reading whose y axis alone is 25, more than twice earth's gravity of about 9.8.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{3f, 25f, 9f}).build());
        AppRun.settle();
        PopupWindow pop = Discover.popup();
        return pop == before ? new ArrayList<String>() : AppRun.texts(pop.getContentView());
    }

    /**
     * Clicks a view in the popup shown last and lets the result settle.
     */
    private static void tap(int id) throws Exception {
        Discover.popup().getContentView().findViewById(id).performClick();
        AppRun.settle();
    }

    /** A pick-up card prize is bound to the user and leads to checkout with the card's products. */
    @Test
    public void pickUpCardPrizeIsBoundAndLeadsToCheckout() throws Exception {
        ShakeActivity screen = openShake();
        List<String> prize = shake();
        assertTrue(prize.toString(), prize.get(0).startsWith("卡号: TH"));
        // substring(4) drops the four-character label and space, leaving the card number that
        // begins with TH.
        String card = prize.get(0).substring(4);

        tap(R.id.go_card);
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        ArrayList<LogicProduct> products = checkout.getParcelableArrayListExtra(CheckOutActivity.INTENT_BEAN);
        assertEquals(1, products.size());
        assertEquals("P1004", products.get(0).getId());
        assertEquals(card, products.get(0).getCardNo());
        assertEquals("398.00", checkout.getStringExtra(CheckOutActivity.INTENT_PICKUP_PRICE));
        // The server's request log holds entries shaped as URL, arrow, status. This shows the card
        // was bound with a 200 answer.
        assertTrue(StubServer.get().store().requests().toString().contains("https://orderperiphery.store.example/api/list/bindExtractCard.json -> 200"));
    }

    /** A draw without a prize offers another shake while draws are left; past the day's draws, the limit. */
    @Test
    public void failedDrawLetsTheUserShakeAgainUntilTheDayIsUsedUp() throws Exception {
        // On a fresh day the first draw gives the card prize, which is closed without use.
        openShake();
        shake();
        tap(R.id.close_pop);

        // The second draw gives no prize and reports one chance left.
        List<String> nothing = shake();
        assertTrue(nothing.toString(), nothing.contains("还有1次机会!"));
        assertTrue(nothing.contains("再摇一次"));
        tap(R.id.submit);

        // The third draw gives a coupon worth 10.
        List<String> coupon = shake();
        assertTrue(coupon.toString(), coupon.contains("恭喜您摇到一张优惠券") && coupon.contains("10"));
        tap(R.id.close_pop);

        // A fourth draw goes past the day's limit. Only a toast appears, and the latest popup
        // keeps its no_have_tv hidden.
        shake();
        assertEquals("今日已达抽奖次数上限，请明日再来", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, Discover.popup().getContentView().findViewById(R.id.no_have_tv).getVisibility());
    }
}
