/*
 * Declares no fields or methods, so only its type carries meaning.
 */
package com.velletec.cms.bean.Event;

public class WeaponFocusDataChangedEvent {
}
