// Stand-in for the Umeng push SDK's tag manager (com.umeng.message, not served by any registry): keeps this
// device's tags in memory.
package com.umeng.message.tag;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
    private final Set<String> tags = new LinkedHashSet<String>();

    public synchronized void add(String... newTags) throws Exception {
        tags.addAll(Arrays.asList(newTags));
    }

    public synchronized void delete(String... oldTags) throws Exception {
        tags.removeAll(Arrays.asList(oldTags));
    }
}
