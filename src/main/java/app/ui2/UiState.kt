/*
 * Lists five screen states as singletons that carry no data.
 */
package app.ui2

public sealed class UiState {
  public object Idle : UiState()

  public object Loading : UiState()

  public object Content : UiState()

  public object Empty : UiState()

  public object Error : UiState()
}
