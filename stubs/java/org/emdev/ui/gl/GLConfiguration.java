// Stand-in for EBookDroid's GLConfiguration: GL options of the (not rebuilt) renderer.
package org.emdev.ui.gl;

public class GLConfiguration {
    public static boolean stencilRequired;
}
