package com.ws.cim.codegen.java;

public class JavaCodeWriterConstants {

    // the kinds of a generated data member; DEFAULT adds no keyword
    public enum TYPE {
        DEFAULT
    }
}
