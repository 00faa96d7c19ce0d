/*
 * Plain data holder of sixteen string fields with getters and setters and no other logic. Eight
 * fields carry the ty_ prefix under the 托运方 (shipper) comment, and eight carry the cy_ prefix
 * under the 承运方 (carrier) comment. Both groups use the same eight suffixes, so each ty_ value has
 * a cy_ counterpart. Every field starts as null, and the setters store whatever they get, empty or
 * null included.
 */
package com.miterel.driver.adapter.mine;

/**
 * Holds no defaults or checks, so callers decide which of the sixteen values are filled.
 */
public class CountsInfo {

    /**
    * 托运方
    * */

    private String ty_pj,ty_pcd,ty_dd,ty_ydyy,ty_htgl,ty_jcht,ty_qt,ty_ypyy;

    /**
     * The ty_ accessors are not in field order; each one only returns or replaces its single
     * field.
     */
    public String getTy_qt() {
        return ty_qt;
    }

    public void setTy_qt(String ty_qt) {
        this.ty_qt = ty_qt;
    }

    public String getTy_jcht() {
        return ty_jcht;
    }

    public void setTy_jcht(String ty_jcht) {
        this.ty_jcht = ty_jcht;
    }

    public String getTy_dd() {
        return ty_dd;
    }

    public void setTy_dd(String ty_dd) {
        this.ty_dd = ty_dd;
    }

    public String getTy_ydyy() {
        return ty_ydyy;
    }

    public void setTy_ydyy(String ty_ydyy) {
        this.ty_ydyy = ty_ydyy;
    }

    public String getTy_htgl() {
        return ty_htgl;
    }

    public void setTy_htgl(String ty_htgl) {
        this.ty_htgl = ty_htgl;
    }

    public String getTy_ypyy() {
        return ty_ypyy;
    }

    public void setTy_ypyy(String ty_ypyy) {
        this.ty_ypyy = ty_ypyy;
    }

    public String getTy_pcd() {
        return ty_pcd;
    }

    public void setTy_pcd(String ty_pcd) {
        this.ty_pcd = ty_pcd;
    }

    /**
     * The getter returns null until the matching setter has run.
     */
    public String getTy_pj() {
        return ty_pj;
    }

    public void setTy_pj(String ty_pj) {
        this.ty_pj = ty_pj;
    }

    /**
     *承运方
     * */

    private String cy_pj,cy_pcd,cy_dd,cy_ydyy,cy_htgl,cy_jcht,cy_qt,cy_ypyy;

    /**
     * The cy_ accessors mirror the ty_ ones suffix for suffix. Adding a suffix to one party and
     * not the other breaks that one-to-one match.
     */
    public String getCy_qt() {
        return cy_qt;
    }

    public void setCy_qt(String cy_qt) {
        this.cy_qt = cy_qt;
    }

    public String getCy_jcht() {
        return cy_jcht;
    }

    public void setCy_jcht(String cy_jcht) {
        this.cy_jcht = cy_jcht;
    }

    public String getCy_dd() {
        return cy_dd;
    }

    public void setCy_dd(String cy_dd) {
        this.cy_dd = cy_dd;
    }

    public String getCy_ydyy() {
        return cy_ydyy;
    }

    public void setCy_ydyy(String cy_ydyy) {
        this.cy_ydyy = cy_ydyy;
    }

    public String getCy_htgl() {
        return cy_htgl;
    }

    public void setCy_htgl(String cy_htgl) {
        this.cy_htgl = cy_htgl;
    }

    public String getCy_ypyy() {
        return cy_ypyy;
    }

    public void setCy_ypyy(String cy_ypyy) {
        this.cy_ypyy = cy_ypyy;
    }

    public String getCy_pcd() {
        return cy_pcd;
    }

    public void setCy_pcd(String cy_pcd) {
        this.cy_pcd = cy_pcd;
    }

    public String getCy_pj() {
        return cy_pj;
    }

    public void setCy_pj(String cy_pj) {
        this.cy_pj = cy_pj;
    }
}
