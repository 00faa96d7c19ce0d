// Stand-in for xUtils 2's Selector: which bean class DbUtils.findAll reads, and one "column op value" condition.
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> entityType;
    private String column;
    private String op;
    private Object value;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        this.column = column;
        this.op = "==".equals(op) ? "=" : op;
        this.value = value;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The condition with its value as a parameter, or null without one. */
    public String getWhereClause() {
        return column == null ? null : "\"" + column + "\" " + op + " ?";
    }

    public String[] getWhereArgs() {
        return column == null ? null : new String[]{String.valueOf(value)};
    }
}
