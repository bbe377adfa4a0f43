package com.quararen.renovace2.config;

/** The configuration class that EnvironmentConfig.init is given for an environment. */
public abstract class Config {
}
