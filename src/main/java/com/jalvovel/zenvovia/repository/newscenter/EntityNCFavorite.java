/*
 * Holds a favourite record: content id, user id and adding time.
 */
package com.jalvovel.zenvovia.repository.newscenter;

/**
 * 类描述：收藏实体类
 *
 */
public class EntityNCFavorite  {
	private String ContentId;
	private String UserId;
	private String AddingTime;
}
