/*
 * Declares an empty class with no members or behavior.
 */
package com.jalvovel.zenvovia.landingpage;

public class SuggestionActivity
{
}
