// Stand-in for the JPush Android client (cn.jpush.android), a local stand-in for the push cloud with no network; written from the app's calls, not the library source.
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.Set;

/**
 * Stand-in for JPush's JPushMessage: the result of one alias or tag operation of JPushInterface,
 * handed to JPushMessageReceiver (errorCode 0 = success; sequence = the caller's number).
 */
public class JPushMessage implements Serializable {

    private String alias;
    private Set<String> tags;
    private String checkTag;
    private boolean tagCheckStateResult;
    private boolean isTagCheckOperator;
    private int errorCode;
    private int sequence;

    JPushMessage(int sequence, int errorCode, String alias, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
    }

    /** A tag bind check result (checkTagBindState). */
    JPushMessage(int sequence, String checkTag, boolean tagCheckStateResult) {
        this.sequence = sequence;
        this.checkTag = checkTag;
        this.tagCheckStateResult = tagCheckStateResult;
        this.isTagCheckOperator = true;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public boolean isTagCheckOperator() {
        return isTagCheckOperator;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        return "JPushMessage{" +
                "alias='" + alias + '\'' +
                ", tags=" + tags +
                ", checkTag='" + checkTag + '\'' +
                ", errorCode=" + errorCode +
                ", tagCheckStateResult=" + tagCheckStateResult +
                ", isTagCheckOperator=" + isTagCheckOperator +
                ", sequence=" + sequence +
                '}';
    }
}
