/*
 * Event object with no fields; its class alone carries the meaning.
 */
package com.android.ohzb.entity.eventbus;

/**
 * 登录成功的Event
 *
 */
public class LoginEvent {

    public LoginEvent() {

    }

}
