package com.letv.loginsdk.api;

import com.letv.loginsdk.network.volley.VolleyRequest;

/**
 * A request whose reply is parsed into a bean of the given class.
 */
public class LetvRequest<T> extends VolleyRequest<T> {

    public LetvRequest(Class<T> beanClass) {
        // the class only fixes T; the parser builds the bean
    }
}
