/*
 * Concrete wrapper that only forwards AdSettings to the AdWrapperBase constructor.
 */
package unnamed;

public class AdWrapper extends AdWrapperBase {
 
   public AdWrapper(AdSettings adSettings) {
       super(adSettings);
   }
}
