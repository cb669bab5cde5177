/*
 * Declares an empty package-private class with no members.
 */
package org.mj.zippo.http;

class Demo {
}
