/*
 * Declares EntityTeamSites, an empty class with no fields or methods.
 */
package com.jalvovel.zenvovia.repository;

public class EntityTeamSites {
}
