/*
 * Declares no members; an instance conveys nothing but its class.
 */
package com.velletec.cms.bean.Event;

public class PossibleTokenErrorEvent {
}
