package com.valrozo.csc.app.bean;

/**
 * One page of a paged list. Only records is read; the server may send total, current and
 * size as well.
 */
public class PageData<T> {

    private T records;

    public T getRecords() {
        return records;
    }
}
