// Stand-in for LitePal's org.litepal.FluentQuery (a pending query built by LitePal.order/where); written for this project.
package org.litepal;

import org.litepal.crud.LitePalSupport;

import java.util.List;

public class FluentQuery {

    private final String where;
    private final String[] args;
    private final String order;

    FluentQuery(String where, String[] args, String order) {
        this.where = where;
        this.args = args;
        this.order = order;
    }

    public <T> List<T> find(Class<T> type) {
        return find(type, false);
    }

    /** isEager also fills the one-to-many lists of each row. */
    public <T> List<T> find(Class<T> type, boolean isEager) {
        return LitePalSupport.query(type, isEager, where, args, order);
    }
}
