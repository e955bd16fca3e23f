package com.zenvovia.common.delivery;

/**
 * content item option type
 */


	public enum DocumentAction {	
		/**
		 * in details view ,not a action   for details
		 */
		Option_Detail,
		/**
		 * take offline action
		 */
		Option_Take_Offline,
		/**
		 *delete action
		 */
		Option_Delete,
		/**
		 * rename action
		 */
		Option_Rename,
		/**
		 * hide action 
		 */
		Option_Hide,
		/**
		 * show action
		 */
		Option_Show
	}
