/*
 * Marker type with no members; implementers share only this type.
 */
package com.ralranex.game.avalanche.interfaces;

public interface IPlatform {

}
