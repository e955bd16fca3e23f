/*
 * Holds one typeahead suggestion: its source, score, text and sort key, plus an optional content
 * property or document. The four SOURCE_ constants hold the source strings, which setSource takes
 * as plain text with no check against them.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity.typeahead;

public class EntitySearchTypeAhead {
	public static final String SOURCE_TENANT = "tenant";
	public static final String SOURCE_USER = "user";
	public static final String SOURCE_USER_VIEW = "userview";
	public static final String SOURCE_CONTENT_PROPERTY = "contentProperty";
	private String Source;
	/**
	 * Score is kept as a String, so any numeric comparison of scores has to parse it first.
	 */
	private String Score;
	private String Text;
	private EntitySearchContentProperty ContentProperty;
	private TypeAheadDocument Document;
	/**
	 * Integer sort key kept apart from Source; it stays 0 until setSourceSort is called.
	 */
	private int SourceSort;
	public EntitySearchContentProperty getContentProperty() {
		return ContentProperty;
	}
	public TypeAheadDocument getDocument() {
		return Document;
	}
	public String getScore() {
		return Score;
	}
	public String getSource() {
		return Source;
	}
	
	public int getSourceSort() {
		return SourceSort;
	}
	public String getText() {
		return Text;
	}
	public void setContentProperty(EntitySearchContentProperty contentProperty) {
		ContentProperty = contentProperty;
	}
	public void setDocument(TypeAheadDocument document) {
		Document = document;
	}
	public void setScore(String score) {
		Score = score;
	}
	public void setSource(String source) {
		Source = source;
	}
	
	public void setSourceSort(int sourceSort) {
		SourceSort = sourceSort;
	}
	public void setText(String text) {
		Text = text;
	}
}
