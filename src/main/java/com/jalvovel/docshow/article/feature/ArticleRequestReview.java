/*
 * A serializable pair of a numeric rating and a title for a review request, with plain getters and
 * setters, so it can be put in a Bundle or Intent extra.
 */
package com.jalvovel.docshow.article.feature;

import java.io.Serializable;

public class ArticleRequestReview implements Serializable {
  private int Rating;
  private String Title;

  public ArticleRequestReview(int rating, String title) {
    this.Rating = rating;
    this.Title = title;
  }

  public int getRating() {
    return Rating;
  }

  public String getTitle() {
    return Title;
  }

  public void setRating(int rating) {
    Rating = rating;
  }

  public void setTitle(String title) {
    Title = title;
  }
}
