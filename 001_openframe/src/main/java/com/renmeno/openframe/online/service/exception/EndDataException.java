/*
 * Empty ConditionException subtype; code tells this condition apart only by its class.
 */
package com.renmeno.openframe.online.service.exception;

public class EndDataException extends ConditionException {
}
