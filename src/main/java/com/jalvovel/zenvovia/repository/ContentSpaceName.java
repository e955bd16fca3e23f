/*
 * Names two content spaces as enum constants: WorkSpace and ControlCenter.
 */
package com.jalvovel.zenvovia.repository;

public enum ContentSpaceName {WorkSpace, ControlCenter}
