// Stands in for the consent library's form state.
package forms;

public class FormState {
}
