package com.netflix.mediaclient.service.webclient.model.leafs;

/**
 * The nrmLanguages node of the configuration; no field of it is read.
 */
public class NrmLanguagesData {
}
