/*
 * Declares seven operations, each keyed by a media id, a query or a client package name. Each
 * takes Bundle options and a ResultReceiver and returns nothing, so a caller learns the outcome
 * only when the receiver is called.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.ResultReceiver;

import java.util.List;

/**
 * Binder interface: any call may throw RemoteException when the cross-process call fails. Results
 * come back through ResultReceiver, not return values.
 */
public interface ServiceBridge extends IInterface {
  /**
   * The List parameter is raw, so its element type is not checked at compile time.
   */
  public void loadChildren(String mediaId, List options,
                           Bundle subscibeOptions, ResultReceiver callback) throws RemoteException;

  public void search(String query, Bundle searchOptions, Bundle resultOptions,
                     ResultReceiver callback) throws RemoteException;

  public void getRoot(String clientPackageName, Bundle extras,
                      ResultReceiver callback) throws RemoteException;

  public void getItem(String mediaId, Bundle extras,
                      Bundle resultExtras, ResultReceiver callback) throws RemoteException;

  public void getItemAsync(String mediaId, Bundle extras,
                           Bundle resultExtras, ResultReceiver callback) throws RemoteException;

   /**
    * Has no public modifier, but interface methods are public anyway, so callers see no
    * difference.
    */
   void subscribe(String mediaId, Bundle extras, Bundle subscibeOptions,
                  ResultReceiver callback) throws RemoteException;

  public void unsubscribe(String mediaId, Bundle extras,
                          ResultReceiver callback) throws RemoteException;
}
