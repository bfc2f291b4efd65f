/*
 * Mutable holder of four String values, with rating and addedDate kept as text rather than numbers
 * or dates, so callers must parse them; setters store each argument unchanged and every field is
 * null until set.
 */
package com.cyravan.redsix.Model;

public class ReviewRatingList
{
    private String customerName;
    private String review;
    private String addedDate;
    private String rating;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
