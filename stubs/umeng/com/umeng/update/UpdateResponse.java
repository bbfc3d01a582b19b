// Stand-in for the Umeng update SDK's update description (com.umeng.update, not served by any registry): the
// stand-in agent never finds an update, so it carries nothing.
package com.umeng.update;

public class UpdateResponse {
}
