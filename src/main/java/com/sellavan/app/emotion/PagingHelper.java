/*
 * Maps flat list positions onto sections of a paged list: one row at 0, one at 1, then the header
 * rows, the content rows, and one row after the content. Next come either footer or trailer rows,
 * depending on showFooter, and at most one row after those. getInstance gives every caller the
 * same lazily created object, so counts set by one caller are seen by all. Setting a footer or
 * trailer count of zero still reserves one row and clears its flag, which changes the layout type
 * reported for that row.
 */
package com.sellavan.app.emotion;

public class PagingHelper {
    public static PagingHelper instance;
    private int headerCount;
    private int contentCount;
    private int trailerCount;
    private int footerCount;
    private boolean hasFooterFlag = false;
    private boolean hasTrailerFlag = false;
    private boolean showFooter = true;

    public static PagingHelper getInstance() {
        if (instance == null) {
            instance = new PagingHelper();
        }
        return instance;
    }


    private boolean isBeforeBase(int position) {
        return position < getBaseCount();
    }


    private boolean isBeforeFooterEnd(int position) {
        return position < getBottomCount();
    }

    private boolean isBeforeFooterTotal(int position) {
        return position < getFooterTotal();
    }

    private boolean isBeforeHeaderEnd(int position) {
        return position < getHeaderEnd();
    }

    private boolean isInContent(int position) {
        return getContentCount() != 0 && position < getTotalCount();
    }

    private boolean isInHeader(int position) {
        return position < getTopCount() && getHeaderCount() != 0;
    }

    private boolean isInHeaderRange(int position) {
        return position < getItemTotal();
    }

    private boolean isBeforeTrailerStart(int position) {
        return (position < getContentStart());
    }

    public int getBaseCount() {
        return 1;
    }

    public int getBottomCount() {
        return getHeaderEnd() + (isShowFooter() ? getFooterCount() : getTrailerCount());
    }

    public int getContentCount() {
        return contentCount;
    }

    public int getContentStart() {
        return getBaseCount() + 1;
    }

    public int getFooterCount() {
        return footerCount;
    }

    public int getFooterTotal() {
        // Adds one extra row only when the active section (footer if shown, else trailer) was
        // given a non-zero count.
        return getBottomCount() + (isShowFooter() ? (hasFooterFlag ? 1 : 0) : (hasTrailerFlag ? 1 : 0));
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public int getHeaderEnd() {
        return getItemTotal() + 1;
    }

    public int getItemTotal() {
        return getTotalCount();
    }


    /**
     * Picks 6 or 8 for the footer and 7 or 9 for the trailer, taking the second value of each pair
     * when that section's count was set to zero.
     */
    public int getLayoutType() {
        int layoutType;
        if (isShowFooter()) {
            if (hasFooterFlag) {
                layoutType = 6;
            } else {
                layoutType = 8;
            }
        } else {
            if (hasTrailerFlag) {
                layoutType = 7;
            } else {
                layoutType = 9;
            }
        }
        return layoutType;
    }

    // Maps a list position to the view type of the section it falls in
    public int getItemType(int position) {
        // Example with 3 headers, 5 content rows, footer count 2 and showFooter true: total 10,
        // header end 11, bottom 13, footer total 14. So position 0 gives 0, 1 gives 2, 2 to 4 give
        // 1, 5 to 9 give 4, 10 gives 5, 11 and 12 give 6, 13 gives 10, and 14 onward gives 6
        // again.
        int type;
        if(isBeforeBase(position)){
            type = 0;
        }  else if(isBeforeTrailerStart(position)){
            type = 2;
        } else if (isInHeader(position)){
            type = 1;
        } else if (isInContent(position)){
            type = 4;
        } else if (isInHeaderRange(position)) {
            type = 11;
        } else if(isBeforeHeaderEnd(position)){
            type = 5;
        } else if (isBeforeFooterEnd(position)) {
            type = getLayoutType();
        } else if(isBeforeFooterTotal(position)) {
            type = 10;
        }
        else{
            type = getLayoutType();
        }
        return type;
    }

    public int getTopCount() {
        return getContentStart() + getHeaderCount();
    }

    public int getTotalCount() {
        return getTopCount() + getContentCount();
    }

    public int getTrailerCount() {
        return trailerCount;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setFooterCount(int footerCount) {
        // Zero keeps a single placeholder row (count 1) but marks the footer as absent.
        if (footerCount != 0) {
            this.hasFooterFlag = true;
            this.footerCount = footerCount;
        } else {
            this.hasFooterFlag = false;
            this.footerCount = 1;
        }
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setTrailerCount(int trailerCount) {
        // As with the footer, zero keeps one placeholder row and marks the trailer as absent.
        if (trailerCount != 0) {
            this.hasTrailerFlag = true;
            this.trailerCount = trailerCount;
        } else {
            this.hasTrailerFlag = false;
            this.trailerCount = 1;
        }
    }
}
