// Stand-in for the LePay SDK class com.letv.lepaysdk.LePayConfig (missing from the project's
// partial copy of that SDK). LePayApi only passes it through; it holds nothing.
package com.letv.lepaysdk;

public class LePayConfig {
}
