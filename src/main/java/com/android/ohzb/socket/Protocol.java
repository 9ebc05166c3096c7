/*
 * Fixed wire-format constants: two magic characters, extend and header lengths, and protocol
 * version.
 */
package com.android.ohzb.socket;

/**
 * 协议相关常量
 */
public interface Protocol {

    char MAGICNUMBER_1 = 'Y';

    char MAGICNUMBER_2 = 'Z';

    /** 扩展字段区的长度 */
    int PROTOCOL_EXTEND_LEN = 8;

    /** 协议头的长度 */
    int PROTOCOL_HEAD_LEN = 46;

    /** 当前的协议版本 */
    int PROTOCOL_VERSION = 1;

}
