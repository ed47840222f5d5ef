/*
 * Serializable holder for one piece of content: a body text, a sub-category string and an integer
 * sort order, all mutable through setters.
 */
package english.grammartest.model;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ContentItem implements Serializable {
    @NotNull
    private String subCategory;

    @NotNull
    public final String getContentBody() {
        return this.contentBody;
    }

    /**
     * Any int is accepted, negatives included; nothing here sorts by it.
     */
    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @NotNull
    private String contentBody;
    private int sortOrder;

    /**
     * Only the setters reject null; the constructors store their arguments as given.
     */
    public final void setContentBody(@NotNull String contentBody) {
        Intrinsics.checkNotNullParameter(contentBody, "<set-?>");
        this.contentBody = contentBody;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final void setSubCategory(@NotNull String subCategory) {
        Intrinsics.checkNotNullParameter(subCategory, "<set-?>");
        this.subCategory = subCategory;
    }

    @NotNull
    public final String getSubCategory() {
        return this.subCategory;
    }

    /**
     * The no-argument form starts both strings empty and sortOrder at 0.
     */
    public ContentItem() {
        this.subCategory = "";
        this.contentBody = "";
    }

    public ContentItem(int sortOrder, @NotNull String subCategory, @NotNull String contentBody) {
        this.sortOrder = sortOrder;
        this.subCategory = subCategory;
        this.contentBody = contentBody;
    }

    /**
     * sortOrder stays at its default of 0 here until setSortOrder is called.
     */
    public ContentItem(@NotNull String subCategory, @NotNull String contentBody) {
        this.subCategory = subCategory;
        this.contentBody = contentBody;
    }
}
