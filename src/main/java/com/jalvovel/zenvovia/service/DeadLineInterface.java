/*
 * Single-method callback contract: timeOver takes no arguments and returns nothing.
 */
package com.jalvovel.zenvovia.service;

public interface DeadLineInterface {
    void timeOver();
}
