/*
 * Declares a BaseRepository subclass that adds no fields or methods of its own.
 */
package com.jalvovel.zenvovia.repository.log;

import com.jalvovel.zenvovia.repository.base.BaseRepository;

public class RepoLogData extends BaseRepository {
}
