// Stands in for: cn.jpush.android.api.TagAliasCallback (push service SDK).
// Kind: push service, plain stand-in.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
