package com.valdera.optp.Model;

/**
 * The "Response" object of the shop's answers: Code "200" means success, Message says why not.
 */
public class Response {
    private String Code;
    private String Message;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}
