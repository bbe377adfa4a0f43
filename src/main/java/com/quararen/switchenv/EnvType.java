/*
 * The environments that SwitchEnvHelper's listener is told of.
 */
package com.quararen.switchenv;

public enum EnvType {
    Dev, Beta, Release
}
