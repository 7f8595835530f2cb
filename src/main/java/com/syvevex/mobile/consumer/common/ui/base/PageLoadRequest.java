/*
 * Immutable value naming which page to load and whether it is the first load or a refresh;
 * equality and hashing cover all three fields, so two requests match only when every field
 * matches.
 */
package com.syvevex.mobile.consumer.common.ui.base;

public final class PageLoadRequest {

    public final int page;
    public final boolean isFirstLoad;
    public final boolean refresh;

    public PageLoadRequest(int page, boolean isFirstLoad, boolean refresh) {
        this.page = page;
        this.isFirstLoad = isFirstLoad;
        this.refresh = refresh;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PageLoadRequest)) return false;
        PageLoadRequest that = (PageLoadRequest) other;
        return page == that.page && isFirstLoad == that.isFirstLoad && refresh == that.refresh;
    }

    @Override
    public int hashCode() {
        // Example: page 2, first load, no refresh gives 31*2+1231=1293, then 31*1293+1237=41320.
        int result = Integer.hashCode(page);
        result = 31 * result + Boolean.hashCode(isFirstLoad);
        result = 31 * result + Boolean.hashCode(refresh);
        return result;
    }

    @Override
    public String toString() {
        return "PageLoadRequest(page=" + page + ", isFirstLoad=" + isFirstLoad + ", refresh=" + refresh + ")";
    }
}
