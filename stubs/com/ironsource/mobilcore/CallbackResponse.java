// Stand-in for the MobileCore ad SDK: told when the offer wall is done.
package com.ironsource.mobilcore;

public interface CallbackResponse
{
    enum TYPE { CONFIRMED }

    void onConfirmation(TYPE type);
}
