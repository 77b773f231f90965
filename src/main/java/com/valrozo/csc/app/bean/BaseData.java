package com.valrozo.csc.app.bean;

import java.util.Objects;

/**
 * The server's reply envelope: code ("200" on success), msg and data.
 * equals compares all three, so distinctUntilChanged can skip a network result equal to the
 * cached one.
 */
public class BaseData<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseData<?> other = (BaseData<?>) o;
        return Objects.equals(code, other.code) && Objects.equals(msg, other.msg)
                && Objects.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, msg, data);
    }
}
