package com.jalvovel.zenvovia.repository;

/**
 * Base Bean for saving objects in the Up and Down Tasks.
 */

public class BaseUpAndDownBean {
}
