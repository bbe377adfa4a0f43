// Stands in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: a parsed SVGA
// animation. The stand-in parser never makes one (see SVGAParser).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
