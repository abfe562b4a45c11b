/*
 * Paged reply whose items are in list; list is null when the reply has none.
 */
package com.norrolio.zhuimeng.model;

import java.util.List;

public class PageModel<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
