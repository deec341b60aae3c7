// Stand-in for the platform's variable provider API (the platform is not to be had here).
package com.drarara.semql.variableprovider;

public interface VariableProviderSecretsManager {
}
