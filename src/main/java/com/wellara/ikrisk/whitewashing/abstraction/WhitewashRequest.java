package com.wellara.ikrisk.whitewashing.abstraction;

/**
 * Base for all whitewash requests; fields are final and set once through the subclass constructor.
 */
public abstract class WhitewashRequest {

    /**
     * 接入风控的 User ID
     */
    public final long uid;

    /**
     * 接入风控的 Session ID
     */
    public final String sid;

    /**
     * 事件类型
     */
    public final int eventType;

    protected WhitewashRequest(long uid, String sid, int eventType) {
        this.uid = uid;
        this.sid = sid;
        this.eventType = eventType;
    }

    /**
     * 表示认证方式，各个 WhitewashRequest 子类需将其覆写，返回不同的认证方式字符串。
     *
     * @return 透传服务器的白洗方式字符串
     */
    public abstract String getManner();
}
