/*
 * Declares an interface with no methods, adding no behavior of its own.
 */
package com.jalvovel.zenvovia.repository.log;

public interface ILogItemDao {
}
