// Plain stand-in for NetEase Qiyu (com.qiyukf.unicorn) online customer service, with no service cloud; written from the app's calls, not the library source.
package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu's ConsultSource: where a chat was opened from (page uri, title, custom
 * text), passed to Unicorn.openServiceActivity. Plain holder.
 */
public class ConsultSource {

    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
