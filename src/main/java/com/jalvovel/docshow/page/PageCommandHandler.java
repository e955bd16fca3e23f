package com.jalvovel.docshow.page;

import com.jalvovel.docshow.page.js.command.Command;

/**
 * @Description: Handler which handles the command from JS call.
 *   Handler execute the business.
 * @see Command
 */
public interface PageCommandHandler {

	/**
	 * Supplies the commands that this handler exposes to JS calls.
	 */
	Command[] getCommands();
}
