/*
 * Storage contract for cached content profiles: look up one by id, read them all, save several at
 * once, and clear the table.
 */
package com.jalvovel.zenvovia.repository.contentprofile;

public interface ContentProfileDao {
   
   EntityContentProfile getProfile(String profileId);
   
   EntityContentProfile[] readAll();
   
   void saveAll(EntityContentProfile... profiles);
   
   void deleteAll();
}
