/*
 * ConditionException subtype with no members of its own; only the implicit no-argument constructor
 * exists.
 */
package com.renmeno.openframe.online.service.exception;

public class TerminalIdException extends ConditionException {
	
}
