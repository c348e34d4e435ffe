package com.fentavik.demosimple;

/** Another module of this app; checklinks only holds a field of this type. */
public class xuiviewsutils {
}
